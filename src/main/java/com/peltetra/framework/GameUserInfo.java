package com.peltetra.framework;

/**
 * The game's user info handed to setGameUserInfo; no plug-in here reads it.
 */
public class GameUserInfo {
}
