/*
 * Empty EventBus marker; AdFragment.adClose handles it only after requesting a video ad.
 */
package com.melrivel.beautyvideo.ad;

public class ADCloseEvent {
}
