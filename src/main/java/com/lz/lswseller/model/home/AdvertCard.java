package com.lz.lswseller.model.home;

/**
 * 广告
 */
public class AdvertCard extends BannerCard {}
