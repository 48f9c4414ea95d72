/*
 * Holds one store product: its index, SKU, title, whether it is consumable, a type, a price and an
 * amount. The constructor is package-private.
 */
package games.spearmint.connectanimal;

public class IProduct {
    public int index;
    public String sku;
    public String title;
    public boolean consumable;
    public String type;
    public double price;
    public int amount;

    IProduct(int _index, String _sku, String _title, boolean _consumable, String _type, double _price, int _amount) {
        this.index = _index;
        this.sku = _sku;
        this.title = _title;
        this.consumable = _consumable;
        this.type = _type;
        this.price = _price;
        this.amount = _amount;
    }
}
