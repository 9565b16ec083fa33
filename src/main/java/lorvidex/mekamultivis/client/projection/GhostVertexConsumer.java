package lorvidex.mekamultivis.client.projection;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Passes every vertex on to the wrapped consumer with the colour's alpha replaced by a fixed ghost
 * alpha, so the whole projection is drawn at one opacity. Chained calls stay on this wrapper.
 */
final class GhostVertexConsumer implements VertexConsumer {

	private final VertexConsumer delegate;
	private final int alpha;

	GhostVertexConsumer(VertexConsumer delegate, int alpha) {
		this.delegate = delegate;
		this.alpha = alpha;
	}

	@Override
	public VertexConsumer addVertex(float x, float y, float z) {
		delegate.addVertex(x, y, z);
		return this;
	}

	@Override
	public VertexConsumer setColor(int red, int green, int blue, int alpha) {
		delegate.setColor(red, green, blue, this.alpha);
		return this;
	}

	@Override
	public VertexConsumer setUv(float u, float v) {
		delegate.setUv(u, v);
		return this;
	}

	@Override
	public VertexConsumer setUv1(int u, int v) {
		delegate.setUv1(u, v);
		return this;
	}

	@Override
	public VertexConsumer setUv2(int u, int v) {
		delegate.setUv2(u, v);
		return this;
	}

	@Override
	public VertexConsumer setNormal(float x, float y, float z) {
		delegate.setNormal(x, y, z);
		return this;
	}
}
