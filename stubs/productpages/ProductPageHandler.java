/*
 * Serves a fixed set of five products, and its pages hold only the few tags and spans built here,
 * whereas the store's real pages carry a full storefront and cover any product it lists.
 */
package productpages;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the store's product pages and images, served on the stub server: GET /dp/{id}
 * answers a product page with the og:title, og:image and product:price meta tags and the
 * productTitle / a-offscreen markup that the app reads, for the products of res/raw/amazon;
 * GET /images/I/{id}.png answers a small solid-colour PNG. Unknown products are a 404.
 */
public final class ProductPageHandler implements HttpHandler {

    /** Product id to {title, price in USD}. */
    private static final Map<String, String[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("B0DRCOLOR1", new String[]{"Pocket Colorimeter with App Link", "89.90"});
        PRODUCTS.put("B0DRCOLOR2", new String[]{"Paint Colour Fan Deck, 1,500 Shades", "24.50"});
        PRODUCTS.put("B0DRCOLOR3", new String[]{"Daylight LED Viewing Lamp 6500K", "39.99"});
        PRODUCTS.put("B0DRCOLOR4", new String[]{"18% Grey Card and White Balance Set", "12.95"});
        PRODUCTS.put("B0DRCOLOR5", new String[]{"Colour Matching Sample Cards &amp; Swatch Book", "18.00"});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/dp/") && PRODUCTS.containsKey(path.substring(4))) {
                send(exchange, "text/html; charset=utf-8", page(path.substring(4)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/I/") && path.endsWith(".png")) {
                // Any path ending in .png gets an 8x8 square of one colour taken from the path's
                // hash, whether or not the product is known, where the store's image host serves
                // the product photo.
                send(exchange, "image/png", png(path.hashCode() | 0xFF000000));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static String page(String id) {
        String[] product = PRODUCTS.get(id);
        String image = "https://m.media-amazon.com/images/I/" + id + ".png";
        return "<!DOCTYPE html><html><head><title>Amazon.com: " + product[0] + "</title>"
                + "<meta property=\"og:title\" content=\"" + product[0] + "\">"
                + "<meta property=\"og:image\" content=\"" + image + "\">"
                + "<meta property=\"product:price:amount\" content=\"" + product[1] + "\">"
                + "<meta property=\"product:price:currency\" content=\"USD\">"
                + "</head><body><span id=\"productTitle\">" + product[0] + "</span>"
                + "<img id=\"landingImage\" src=\"" + image + "\">"
                + "<span class=\"a-offscreen\">$" + product[1] + "</span></body></html>";
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An 8x8 PNG of one opaque colour. */
    static byte[] png(int argb) throws IOException {
        int size = 8;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                zip.write(0);
                for (int x = 0; x < size; x++) {
                    zip.write(argb >> 16);
                    zip.write(argb >> 8);
                    zip.write(argb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
