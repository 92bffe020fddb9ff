// Stand-in for Umeng share (com.umeng.socialize.shareboard): the board entry that was clicked (no data of its own here).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
