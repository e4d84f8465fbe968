package TalviVex;

// Player state: scroll step, position, vertical speed and the nest it rests on
public final class Player2 {
    /**
     * The scroll value is never positive, and nests subtract it, so they move down.
     */
    float scroll;
    float x;
    float y;
    float verticalSpeed;
    int target;
    int catchKind;
    boolean airborne = false;
}
