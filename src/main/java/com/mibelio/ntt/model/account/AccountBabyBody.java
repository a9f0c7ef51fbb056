package com.mibelio.ntt.model.account;

public class AccountBabyBody {
}
