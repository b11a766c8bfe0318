/*
 * Holds an upper and a lower float bound, both starting at zero.
 */
package app.data;

public class Range{
    public float upper = 0.0f;
    public float lower;
}
