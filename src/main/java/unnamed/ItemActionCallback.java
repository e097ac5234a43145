/*
 * Single-method callback receiving a ActionItem item together with an int index.
 */
package unnamed;

public interface ItemActionCallback {
    void onItemAction(ActionItem item, int index);
}
