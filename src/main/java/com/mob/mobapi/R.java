package com.mob.mobapi;

/**
 * @exclude
 */
public final class R {
	private R() {
	}

	/**
	 * @exclude
	 */
	public static final class string {
		private string() {
		}

		public static final int mobapi_error_desc_10001 = 2131492974;
		public static final int mobapi_error_desc_10020 = 2131492975;
		public static final int mobapi_error_desc_10021 = 2131492976;
		public static final int mobapi_error_desc_20101 = 2131492977;
		public static final int mobapi_error_desc_20102 = 2131492978;
		public static final int mobapi_error_desc_20201 = 2131492979;
		public static final int mobapi_error_desc_20202 = 2131492980;
		public static final int mobapi_error_desc_20301 = 2131492981;
		public static final int mobapi_error_desc_20303 = 2131492982;
		public static final int mobapi_error_desc_20304 = 2131492983;
		public static final int mobapi_error_desc_20305 = 2131492984;
		public static final int mobapi_error_desc_20401 = 2131492985;
		public static final int mobapi_error_desc_20402 = 2131492986;
		public static final int mobapi_error_desc_20404 = 2131492987;
		public static final int mobapi_error_desc_20405 = 2131492988;
		public static final int mobapi_error_desc_20501 = 2131492989;
		public static final int mobapi_error_desc_20502 = 2131492990;
		public static final int mobapi_error_desc_20503 = 2131492991;
		public static final int mobapi_error_desc_20504 = 2131492992;
		public static final int mobapi_error_desc_20505 = 2131492993;
		public static final int mobapi_error_desc_20601 = 2131492994;
		public static final int mobapi_error_desc_20602 = 2131492995;
		public static final int mobapi_error_desc_20701 = 2131492996;
		public static final int mobapi_error_desc_20702 = 2131492997;
		public static final int mobapi_error_desc_20801 = 2131492998;
		public static final int mobapi_error_desc_20802 = 2131492999;
		public static final int mobapi_error_desc_20901 = 2131493000;
		public static final int mobapi_error_desc_20902 = 2131493001;
		public static final int mobapi_error_desc_20903 = 2131493002;
		public static final int mobapi_error_desc_20904 = 2131493003;
		public static final int mobapi_error_desc_20905 = 2131493004;
		public static final int mobapi_error_desc_20906 = 2131493005;
		public static final int mobapi_error_desc_20907 = 2131493006;
		public static final int mobapi_error_desc_20908 = 2131493007;
		public static final int mobapi_error_desc_20909 = 2131493008;
		public static final int mobapi_error_desc_20910 = 2131493009;
		public static final int mobapi_error_desc_20911 = 2131493010;
		public static final int mobapi_error_desc_20912 = 2131493011;
		public static final int mobapi_error_desc_20913 = 2131493012;
		public static final int mobapi_error_desc_21001 = 2131493013;
		public static final int mobapi_error_desc_21002 = 2131493014;
		public static final int mobapi_error_desc_21003 = 2131493015;
		public static final int mobapi_error_desc_21004 = 2131493016;
		public static final int mobapi_error_desc_21101 = 2131493017;
		public static final int mobapi_error_desc_21102 = 2131493018;
		public static final int mobapi_error_desc_21103 = 2131493019;
		public static final int mobapi_error_desc_21104 = 2131493020;
		public static final int mobapi_error_desc_21201 = 2131493021;
		public static final int mobapi_error_desc_21202 = 2131493022;
		public static final int mobapi_error_desc_21203 = 2131493023;
		public static final int mobapi_error_desc_21204 = 2131493024;
		public static final int mobapi_error_desc_21205 = 2131493025;
		public static final int mobapi_error_desc_21206 = 2131493026;
		public static final int mobapi_error_desc_21301 = 2131493027;
		public static final int mobapi_error_desc_21302 = 2131493028;
		public static final int mobapi_error_desc_21303 = 2131493029;
		public static final int mobapi_error_desc_21304 = 2131493030;
		public static final int mobapi_error_desc_21305 = 2131493031;
		public static final int mobapi_error_desc_21306 = 2131493032;
		public static final int mobapi_error_desc_21401 = 2131493033;
		public static final int mobapi_error_desc_21411 = 2131493034;
		public static final int mobapi_error_desc_21412 = 2131493035;
		public static final int mobapi_error_desc_21501 = 2131493036;
		public static final int mobapi_error_desc_21601 = 2131493037;
		public static final int mobapi_error_desc_21602 = 2131493038;
		public static final int mobapi_error_desc_21701 = 2131493039;
		public static final int mobapi_error_desc_21702 = 2131493040;
		public static final int mobapi_error_desc_21801 = 2131493041;
		public static final int mobapi_error_desc_21802 = 2131493042;
		public static final int mobapi_error_desc_21901 = 2131493043;
		public static final int mobapi_error_desc_21902 = 2131493044;
		public static final int mobapi_error_desc_22001 = 2131493045;
		public static final int mobapi_error_desc_22002 = 2131493046;
		public static final int mobapi_error_desc_22101 = 2131493047;
		public static final int mobapi_error_desc_22102 = 2131493048;
		public static final int mobapi_error_desc_22103 = 2131493049;
		public static final int mobapi_error_desc_22104 = 2131493050;
		public static final int mobapi_error_desc_22105 = 2131493051;
		public static final int mobapi_error_desc_22301 = 2131493052;
		public static final int mobapi_error_desc_22302 = 2131493053;
		public static final int mobapi_error_desc_22401 = 2131493054;
		public static final int mobapi_error_desc_22402 = 2131493055;
		public static final int mobapi_error_desc_22601 = 2131493056;
		public static final int mobapi_error_desc_22602 = 2131493057;
		public static final int mobapi_error_desc_22701 = 2131493058;
		public static final int mobapi_error_desc_22702 = 2131493059;
		public static final int mobapi_error_desc_22801 = 2131493060;
		public static final int mobapi_error_desc_22802 = 2131493061;
		public static final int mobapi_error_desc_22803 = 2131493062;
		public static final int mobapi_error_desc_22804 = 2131493063;
		public static final int mobapi_error_desc_22805 = 2131493064;
		public static final int mobapi_error_desc_22806 = 2131493065;
		public static final int mobapi_error_desc_22807 = 2131493066;
		public static final int mobapi_error_desc_22808 = 2131493067;
		public static final int mobapi_error_desc_22809 = 2131493068;
		public static final int mobapi_error_desc_22810 = 2131493069;
		public static final int mobapi_error_desc_22811 = 2131493070;
		public static final int mobapi_error_desc_22812 = 2131493071;
		public static final int mobapi_error_desc_22813 = 2131493072;
		public static final int mobapi_error_desc_22814 = 2131493073;
		public static final int mobapi_error_desc_22815 = 2131493074;
		public static final int mobapi_error_desc_22816 = 2131493075;
		public static final int mobapi_error_desc_22817 = 2131493076;
		public static final int mobapi_error_desc_22818 = 2131493077;
		public static final int mobapi_error_desc_22819 = 2131493078;
		public static final int mobapi_error_desc_22820 = 2131493079;
		public static final int mobapi_error_desc_22821 = 2131493080;
		public static final int mobapi_error_desc_22822 = 2131493081;
		public static final int mobapi_error_desc_22823 = 2131493082;
		public static final int mobapi_error_desc_22901 = 2131493083;
		public static final int mobapi_error_desc_22902 = 2131493084;
		public static final int mobapi_error_desc_23002 = 2131493085;
		public static final int mobapi_error_desc_23003 = 2131493086;
		public static final int mobapi_error_desc_23004 = 2131493087;
		public static final int mobapi_error_desc_23006 = 2131493088;
		public static final int mobapi_error_desc_23101 = 2131493089;
		public static final int mobapi_error_desc_23102 = 2131493090;
		public static final int mobapi_error_desc_23103 = 2131493091;
		public static final int mobapi_error_desc_23104 = 2131493092;
		public static final int mobapi_error_desc_23201 = 2131493093;
		public static final int mobapi_error_desc_23202 = 2131493094;
		public static final int mobapi_error_desc_23203 = 2131493095;
		public static final int mobapi_error_desc_23301 = 2131493096;
		public static final int mobapi_error_desc_23302 = 2131493097;
		public static final int mobapi_error_desc_23401 = 2131493098;
		public static final int mobapi_error_desc_23402 = 2131493099;
		public static final int mobapi_error_desc_23403 = 2131493100;
		public static final int mobapi_error_desc_23404 = 2131493101;
		public static final int mobapi_error_desc_23405 = 2131493102;
		public static final int mobapi_error_desc_23501 = 2131493103;
		public static final int mobapi_error_desc_23502 = 2131493104;
		public static final int mobapi_error_desc_23503 = 2131493105;
		public static final int mobapi_error_desc_23504 = 2131493106;
	}
}
