package com.bralador.pqbos.topsmartatom.QRCode;

/**
 * Stand-in for the two code image web services that BarCodeHelper and QRCodeHelper call (bwip-js
 * for bar codes, the chart API for QR codes): a Glide module (manifest meta-data "GlideModule")
 * that answers their addresses with a PNG of the code drawn with zxing and hands every other
 * address to Glide's HttpUrlGlideUrlLoader. Data a service refuses (an unknown type, an empty or
 * invalid text) fails the load.
 */

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CodeServiceGlideModule implements GlideModule {

	static final String BAR_HOST = "bwipjs-api.metafloor.com";
	static final String QR_HOST = "chart.googleapis.com";

	// bwip-js type names and the zxing formats that draw them
	private static final String[][] BAR_TYPES = { { "code128", "CODE_128" }, { "code39", "CODE_39" },
			{ "code93", "CODE_93" }, { "ean13", "EAN_13" }, { "ean8", "EAN_8" }, { "upca", "UPC_A" },
			{ "upce", "UPC_E" }, { "interleaved2of5", "ITF" }, { "rationalizedCodabar", "CODABAR" },
			{ "qrcode", "QR_CODE" }, { "datamatrix", "DATA_MATRIX" }, { "pdf417", "PDF_417" },
			{ "azteccode", "AZTEC" } };

	private static final int MODULE_PX = 2;		// bwip-js scale
	private static final int BAR_HEIGHT_PX = 50;	// height of a linear code

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
	}

	@Override
	public void registerComponents(Context context, Glide glide) {
		glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
			@Override
			public ModelLoader<GlideUrl, InputStream> build(Context ctx, GenericLoaderFactory factories) {
				return new CodeLoader();
			}

			@Override
			public void teardown() {
			}
		});
	}

	static class CodeLoader implements ModelLoader<GlideUrl, InputStream> {
		private final HttpUrlGlideUrlLoader m_objHttpLoader = new HttpUrlGlideUrlLoader();

		@Override
		public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int nWidth, int nHeight) {
			Uri uri = Uri.parse(url.toStringUrl());
			if (BAR_HOST.equals(uri.getHost()) || (QR_HOST.equals(uri.getHost()) && "/chart".equals(uri.getPath())))
				return new CodeFetcher(uri);
			return m_objHttpLoader.getResourceFetcher(url, nWidth, nHeight);
		}
	}

	static class CodeFetcher implements DataFetcher<InputStream> {
		private final Uri m_uri;

		CodeFetcher(Uri uri) {
			m_uri = uri;
		}

		@Override
		public InputStream loadData(Priority priority) throws Exception {
			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix matrix;
			int nModule;
			if (BAR_HOST.equals(m_uri.getHost())) {
				// bcid=type&text=data: drawn at its own size, without a quiet zone
				hints.put(EncodeHintType.MARGIN, 0);
				matrix = new MultiFormatWriter().encode(m_uri.getQueryParameter("text"),
						toFormat(m_uri.getQueryParameter("bcid")), 0, 0, hints);
				nModule = MODULE_PX;
			} else {
				// cht=qr&chs=WxH&chl=data: a W x H picture, error correction L, a margin of 4 modules
				if (!"qr".equals(m_uri.getQueryParameter("cht")))
					throw new IllegalArgumentException("chart type " + m_uri.getQueryParameter("cht"));
				String[] size = m_uri.getQueryParameter("chs").split("x");
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
				hints.put(EncodeHintType.MARGIN, 4);
				matrix = new MultiFormatWriter().encode(m_uri.getQueryParameter("chl"), BarcodeFormat.QR_CODE,
						Integer.parseInt(size[0]), Integer.parseInt(size[1]), hints);
				nModule = 1;
			}
			int nWidth = matrix.getWidth() * nModule;
			int nHeight = matrix.getHeight() == 1 ? BAR_HEIGHT_PX : matrix.getHeight() * nModule;
			int[] pixels = new int[nWidth * nHeight];
			for (int y = 0; y < nHeight; y++) {
				for (int x = 0; x < nWidth; x++) {
					boolean bDark = matrix.get(x / nModule, matrix.getHeight() == 1 ? 0 : y / nModule);
					pixels[y * nWidth + x] = bDark ? Color.BLACK : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, nWidth, nHeight, Bitmap.Config.ARGB_8888);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return new ByteArrayInputStream(out.toByteArray());
		}

		private static BarcodeFormat toFormat(String strType) {
			for (String[] type : BAR_TYPES) {
				if (type[0].equals(strType))
					return BarcodeFormat.valueOf(type[1]);
			}
			throw new IllegalArgumentException("unknown bar code type " + strType);
		}

		@Override
		public void cleanup() {
		}

		@Override
		public String getId() {
			return m_uri.toString();
		}

		@Override
		public void cancel() {
		}
	}
}
