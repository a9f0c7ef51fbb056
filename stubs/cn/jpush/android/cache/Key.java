// Stand-in for JPush's cache Key: a named stored value with its default, carrying a value to set.
package cn.jpush.android.cache;

public final class Key<T> {
    final String name;
    final T defaultValue;
    T value;

    private Key(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static Key<String> ThirdPush_ClearFlag() {
        return new Key<>("third_push_clear_flag", "");
    }

    public Key<T> set(T value) {
        this.value = value;
        return this;
    }
}
