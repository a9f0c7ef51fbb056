package com.mibelio.ntt.model;

/**
 * Holds a value with a fallback default and returns the default whenever the value is null.
 */
public class CmValue<T> {
    private T value;
    private T defaultValue;

    /**
     * With no arguments both value and default are null, so get() returns null until set is
     * called.
     */
    public CmValue(){}
    public CmValue(T initValue){
        defaultValue = initValue;
        value = initValue;
    }

    public T get(){
        if(value==null){
            return defaultValue;
        }
        return value;
    }
    /**
     * Ignores the stored value and keeps overwriteDefaultValue as the new default. It then returns
     * overwriteValue, or that default when overwriteValue is null. For example, after get(null,
     * 7), a later get() with a null value returns 7.
     */
    public T get(T overwriteValue, T overwriteDefaultValue) {
        defaultValue = overwriteDefaultValue;
        if(overwriteValue==null){
            return defaultValue;
        }
        return overwriteValue;
    }
    /**
     * Setting null makes get() fall back to the default; for example, new CmValue<>(5) followed by
     * set(null) gives get() == 5.
     */
    public void set(T newValue){
        value = newValue;
    }
}
