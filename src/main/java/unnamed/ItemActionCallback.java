/*
 * Single-method callback receiving a cv0 item together with an int index.
 */
package unnamed;

public interface ItemActionCallback {
    void onItemAction(cv0 item, int index);
}
