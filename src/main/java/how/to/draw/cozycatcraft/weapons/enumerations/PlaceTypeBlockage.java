/*
 * Four ordered constants, FIRST to FOURTH, with no fields or behaviour.
 */
package how.to.draw.cozycatcraft.weapons.enumerations;

public enum PlaceTypeBlockage {
    FIRST,
    SECOND,
    THIRD,
    FOURTH

}
