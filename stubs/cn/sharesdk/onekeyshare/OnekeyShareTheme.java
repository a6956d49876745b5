// Stand-in for ShareSDK OnekeyShare's theme enum.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
