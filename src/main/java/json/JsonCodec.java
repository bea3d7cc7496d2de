/*
 * Converts objects to and from JSON through Gson, built with a date pattern and a null-writing
 * switch that are static and so shared by every instance. Each instance builds its Gson on its
 * first conversion, so configure must come first; instances already built keep the settings they
 * were built with.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonCodec {
    private static String dateFormat;
    private static boolean serializeNulls;

    private Gson gson;

    // Sets what every codec's Gson is built with; each builds its own on first use
    public static void configure(String format, boolean nulls) {
        dateFormat = format;
        serializeNulls = nulls;
    }

    /**
     * Synchronized so simultaneous first calls on one instance build a single Gson.
     */
    private synchronized Gson gson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder().setDateFormat(dateFormat);
            if (serializeNulls) {
                builder.serializeNulls();
            }
            gson = builder.create();
        }
        return gson;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson().fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson().toJson(src);
    }
}
