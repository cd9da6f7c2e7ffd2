package master.flame.danmaku.danmaku.parser;

/**
 * Stand-in for the bullet-comment library's parser type (held by the player, never called).
 */
public abstract class BaseDanmakuParser {
}
