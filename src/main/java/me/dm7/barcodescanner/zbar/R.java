package me.dm7.barcodescanner.zbar;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
		public static final int shouldScaleToFill = 0x7f0403ae;
    }
    public static final class color {
        private color() {}
		public static final int viewfinder_border = 0x7f06027b;
		public static final int viewfinder_laser = 0x7f06027c;
		public static final int viewfinder_mask = 0x7f06027d;
    }
    public static final class integer {
        private integer() {}

		public static final int viewfinder_border_length = 0x7f0a0016;
		public static final int viewfinder_border_width = 0x7f0a0017;
    }
    public static final class styleable {
        private styleable() {}

		public static final int BarcodeScannerView_borderAlpha = 0x00000000;
		public static final int BarcodeScannerView_borderColor = 0x00000001;
		public static final int BarcodeScannerView_borderLength = 0x00000002;
		public static final int BarcodeScannerView_borderWidth = 0x00000003;
		public static final int BarcodeScannerView_cornerRadius = 0x00000004;
		public static final int BarcodeScannerView_finderOffset = 0x00000005;
		public static final int BarcodeScannerView_laserColor = 0x00000006;
		public static final int BarcodeScannerView_laserEnabled = 0x00000007;
		public static final int BarcodeScannerView_maskColor = 0x00000008;
		public static final int BarcodeScannerView_roundedCorner = 0x00000009;
		public static final int BarcodeScannerView_shouldScaleToFill = 0x0000000a;
		public static final int BarcodeScannerView_squaredFinder = 0x0000000b;
		public static final int[] BarcodeScannerView = {
			0x7f04006f, 0x7f040070, 0x7f040071, 0x7f040072,
			0x7f04012b, 0x7f0401db, 0x7f040255, 0x7f040256,
			0x7f0402d4, 0x7f04038d, 0x7f0403ae, 0x7f0403c7
		};
    }
}
