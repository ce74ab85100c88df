package com.solvimex.sdkkit.framework.mw.entity;

/**
 * The game data reports that Collections.onDatas sends.
 */
public enum DataTypes {
	DATA_ENTER_GAME, DATA_CREATE_ROLE, DATA_ROLE_UPGRADE, DATA_PAY
}
