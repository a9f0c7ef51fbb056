/*
 * Empty subclass that reuses every behaviour of PlayerLyricViewModel unchanged.
 */
package com.mibelio.ntt.play.vm

class AppPlayerLyricViewModel : PlayerLyricViewModel()
