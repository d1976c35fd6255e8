/*
 * Callback that passes a single int cost when an item is bought.
 */
package how.to.draw.cozycatcraft.weapons.interfaces;

public interface CostReport {
    void onItemBought(int cost);
}
