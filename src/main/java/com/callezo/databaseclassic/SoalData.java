package com.callezo.databaseclassic;

/**
 * One classic jsdata row: x is the column, y the row, direction 0 across and anything else down.
 */
public class SoalData {
    public int direction;
    public String tozih;
    public int x;
    public int y;

    public SoalData(String inTozih, int inX, int inY, int inDirection) {
        this.tozih = inTozih;
        this.x = inX;
        this.y = inY;
        this.direction = inDirection;
    }
}
