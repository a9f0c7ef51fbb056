package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/*
 * Stand-in for the app's back end: one request as the handlers see it: the route's path values,
 * the query, the body (JSON, or the fields of a form as a JSON object) and the account of the
 * bearer token.
 */
final class Call {

    final String method;
    final String path;
    final Map<String, String> pathValues;
    final Map<String, String> query;
    final JsonElement body;
    /** The token's user id: 0 for a guest token, -1 without a valid token. */
    final long uid;

    Call(String method, String path, Map<String, String> pathValues, Map<String, String> query, JsonElement body, long uid) {
        this.method = method;
        this.path = path;
        this.pathValues = pathValues;
        this.query = query;
        this.body = body == null ? JsonNull.INSTANCE : body;
        this.uid = uid;
    }

    String path(String name) {
        return pathValues.get(name);
    }

    long pathLong(String name) {
        return parseLong(pathValues.get(name), "path " + name);
    }

    String query(String name) {
        return query.get(name);
    }

    long queryLong(String name, long def) {
        String v = query.get(name);
        if (v == null || v.isEmpty() || "null".equals(v)) return def;
        return parseLong(v, "query " + name);
    }

    int queryInt(String name, int def) {
        return (int) queryLong(name, def);
    }

    JsonObject bodyObject() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    String bodyString(String name) {
        JsonElement e = bodyObject().get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The signed-in user, or 401 when the token is missing, unknown or a guest's. */
    long user() {
        if (uid <= 0) throw new ApiException(401, "请先登录");
        return uid;
    }

    static long parseLong(String v, String what) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            throw new ApiException(400, "参数错误: " + what);
        }
    }
}
