package com.elledor.module_activities.utils.event;

/**
 * EventBus message between the player screens: type names what to refresh ("updateAct" or
 * "updatePlayerList"), playerId the player who was voted for.
 */
public class PlayerMessageEvent {
    private final String type;
    private final Integer playerId;

    public PlayerMessageEvent(String type, Integer playerId) {
        this.type = type;
        this.playerId = playerId;
    }

    public String getType() {
        return type;
    }

    public Integer getPlayerId() {
        return playerId;
    }
}
