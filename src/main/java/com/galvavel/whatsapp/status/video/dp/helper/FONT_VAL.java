/*
 * Lists the font weight choices, each with a fixed integer id from 0 for NONE to 4 for SEMIBOLD,
 * which getId() returns.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

public enum FONT_VAL {
    NONE(0), MEDIUM_FONT(1), REGULAR_FONT(2), LIGHT_FONT(3), SEMIBOLD(4);

    private final int ID;
    FONT_VAL(int ID) {
        this.ID = ID;
    }

    public int getId() {
        return ID;
    }
}
