/*
 * Pairs a key with a display name. toString returns the name, which is what a JComboBox shows for
 * the item.
 */
package InfineLib;

/** A combo box entry: a key and the name it shows. */
public class ComboItem {

    private final String key;
    private final String name;

    public ComboItem(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
