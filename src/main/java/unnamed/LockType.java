/*
 * Only USE needs no unlock; StickerPagerAdapter asks for an unlock on any other value.
 */
package unnamed;

public enum LockType {
    USE, LOCK_PRO, LOCK_WATCHADVIDEO
}
