/*
 * Stand-in for the android-spinnerwheel library (antistatic.spinnerwheel), which no registry
 * serves: only the members the app calls.
 */
package antistatic.spinnerwheel;

/**
 * Told when the wheel starts moving and when it has stopped on its new item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
