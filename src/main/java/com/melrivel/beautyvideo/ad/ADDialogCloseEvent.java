/*
 * Empty EventBus marker; AdFragment.adDialogClose handles it only after requesting a dialog ad.
 */
package com.melrivel.beautyvideo.ad;

public class ADDialogCloseEvent {
}
