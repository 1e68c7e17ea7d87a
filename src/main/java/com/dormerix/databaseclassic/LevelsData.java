/*
 * Holds one classsic_levels_data_01 row in public fields; id is not carried and nothing is
 * validated.
 */
package com.dormerix.databaseclassic;

/**
 * One row of classsic_levels_data_01.
 */
public class LevelsData {
    public int Level;
    public String SlotAnswers;
    public String SlotState;
    public String SlotWord;
    public String IsSolvedBefore;
    public String IsLocked;
    public String Reserved01;
    public String Reserved02;
}
