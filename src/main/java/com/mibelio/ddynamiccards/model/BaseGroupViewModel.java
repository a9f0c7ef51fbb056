/*
 * Container base: children and mask children stay raw string-keyed maps rather than typed models.
 * Nothing here initialises them, so either may be null.
 */
package com.mibelio.ddynamiccards.model;

import java.util.List;
import java.util.Map;

public abstract class BaseGroupViewModel extends BaseViewModel {
    private List<Map<String, Object>> children;
    private List<Map<String, Object>> maskChildren;

    public List<Map<String, Object>> getChildren() {
        return children;
    }

    public List<Map<String, Object>> getMaskChildren() {
        return maskChildren;
    }
}
