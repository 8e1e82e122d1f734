package ixreto.taltenor.danhbai.choibaionline;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
