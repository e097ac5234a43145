package unnamed

/** The open tool page; SettingsScreens.showTabContent switches on the ordinal, so the order is fixed. */
enum class ToolScreen { HOME, CLEANUP, RESTORE, SPEED, AD_BLOCK, HOME_ADS, REMOTE, SHIPPING }
