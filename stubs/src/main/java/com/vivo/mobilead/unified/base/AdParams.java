/*
 * Stand-in for the vivo ad SDK (not served by any registry here): the parameters of one ad request.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {

    private final String positionId;
    private final int nativeExpressWidth;
    private final int nativeExpressHeight;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        nativeExpressWidth = builder.nativeExpressWidth;
        nativeExpressHeight = builder.nativeExpressHeight;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    public static class Builder {

        private final String positionId;
        private int nativeExpressWidth;
        private int nativeExpressHeight;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /** Width of the express view, in dp. */
        public void setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
        }

        /** Height of the express view, in dp. */
        public void setNativeExpressHegiht(int height) {
            nativeExpressHeight = height;
        }

        /** The stand-in serves no video, so the policy changes nothing. */
        public void setVideoPolicy(int videoPolicy) {
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
