package app.image;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson helpers. A body that does not match the type throws Gson's JsonSyntaxException, which the
 * callers catch.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. {@code new TypeToken<List<ChildAttr>>() {}.getType()}.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * True when the body is a JSON object whose "code" is 1, the success code of the course
     * service; anything else, including a body that is not JSON, is false.
     */
    public static boolean isSuccess(String json) {
        try {
            // Text that is not JSON makes parseString throw, which the catch turns into false.
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return false;
            }
            JsonObject object = element.getAsJsonObject();
            // A string "1" also counts, since getAsInt parses it. A non-numeric string throws and
            // gives false.
            return object.has("code") && object.get("code").isJsonPrimitive()
                    && object.get("code").getAsInt() == 1;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
