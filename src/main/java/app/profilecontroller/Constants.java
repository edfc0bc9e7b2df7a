package app.profilecontroller;

/**
 * Values shared by the screen, the geofence and the boot receiver.
 */
public class Constants {

    /**
     * The profile button the user chose: NORMAL, DND (vibrate) or SILENT.
     */
    public enum ButtonClickedType {
        NORMAL, DND, SILENT
    }
}
