/*
 * Declares an empty class; instances carry no fields or behavior.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class LotteryGift {}
