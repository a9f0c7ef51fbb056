package com.mibelio.ntt.model.subject;

public class SubjectMainContent {
}
