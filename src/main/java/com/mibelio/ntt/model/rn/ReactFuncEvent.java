package com.mibelio.ntt.model.rn;

public class ReactFuncEvent {
}
