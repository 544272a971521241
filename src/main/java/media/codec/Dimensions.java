/*
 * Mutable row, column and index triple; only the three-int constructor sets them, and the others
 * leave all three at zero.
 */
package media.codec;

public final class Dimensions {
    public int column;
    public int index;
    public int row;

    public Dimensions(int value) {
    }

    public Dimensions(int row, int column, int index) {
        this.row = row;
        this.column = column;
        this.index = index;
    }

    public Dimensions(Object source) {
    }
}
