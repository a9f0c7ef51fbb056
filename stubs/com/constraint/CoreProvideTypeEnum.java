// Stand-in for the speech-evaluation engine's CoreProvideTypeEnum: where the engine scores.
package com.constraint;

public enum CoreProvideTypeEnum {
    CLOUD
}
