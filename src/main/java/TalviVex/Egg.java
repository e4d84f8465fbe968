/*
 * Holds one nest's position as screen fractions, its horizontal speed and its kind.
 */
package TalviVex;

public final class Egg {
    float x;
    float y;
    float speed;
    int kind;
}
