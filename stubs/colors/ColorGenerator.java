package colors;

import java.util.List;

import ui.SharedHelper;

/**
 * Part of the Play Billing stand-in, under the name the user home screen calls (no colour work):
 * the QueryProductDetailsParams built from the builder's product list.
 */
public final class ColorGenerator {

    public final List productList;

    public ColorGenerator(SharedHelper builder) {
        productList = builder.productList;
    }
}
