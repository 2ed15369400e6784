/*
 * Mutable model of one counter row, read and changed in place by the list adapter.
 */
package app.clickcounter.ui;

public class CounterData{

    public long counterId = 0;

    public String name = "";
    public long value = 0;
    public int favorite = 0;

}
