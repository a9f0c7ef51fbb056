package com.mibelio.ntt.model.comment;

public class CommentDataList {
}
