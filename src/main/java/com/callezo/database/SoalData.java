/*
 * Holds one jsdata row, a text plus four ints, filled in column order by
 * DatabaseHandler.getLevelSoalData.
 */
package com.callezo.database;

public class SoalData {
    public int alignment;
    public int direction;
    public String tozih;
    public int x;
    public int y;

    public SoalData(String inTozih, int inX, int inY, int inAlignment, int inDirection) {
        this.tozih = inTozih;
        this.x = inX;
        this.y = inY;
        this.alignment = inAlignment;
        this.direction = inDirection;
    }
}
