/*
 * Wraps an inventory size as a whole number of nine-slot rows. Instances come only from from(),
 * which rounds a slot count up to the next row, giving 9 to 54.
 */
package net.dorlelio.eliteenchantments.pluginapi.gui;

public class Size {


    private int size;

    private Size(int rows) {
        if (rows < 0 || rows > 6) {
            throw new IndexOutOfBoundsException("The number of rows should be between [0, 6]");
        }
        this.size = rows * 9;
    }

    public static Size from(int slots) {
        // For example, 20 slots gives 3 rows, or 27. Counts below 10 give one row and anything
        // over 45 gives six.
        if (slots < 10) {
            return new Size(1);
        } else if (slots < 19) {
            return new Size(2);
        } else if (slots < 28) {
            return new Size(3);
        } else if (slots < 37) {
            return new Size(4);
        } else if (slots < 46) {
            return new Size(5);
        } else {
            return new Size(6);
        }
    }

    public int toInt() {
        return this.size;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Size))
            return false;

        return ((Size) o).toInt() == this.toInt();
    }
}
