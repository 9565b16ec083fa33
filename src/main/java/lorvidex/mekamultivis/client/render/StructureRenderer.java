package lorvidex.mekamultivis.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector4f;

import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Renderuje strukturę w GUI na podstawie fałszywego świata ({@link FakeStructureLevel}):
 * bloki są budowane do {@link VertexBuffer}ów per render type ({@code rebuild}),
 * a następnie rysowane z tych buforów w każdej klatce.
 *
 * Bufory budowane są ponownie tylko, gdy ustawiona jest flaga {@code dirty}
 * (np. po zmianie zakresu warstw).
 *
 * Podświetlony blok można ustawić przez {@link #setHighlight(BlockPos)}.
 */
public class StructureRenderer implements AutoCloseable {

	private final StructureModel model;
	private final FakeStructureLevel level;
	private final Vec3i size;

	// Blok struktury przygotowany do renderowania.
	private record BlockEntry(BlockPos pos, BlockState state, ModelData modelData, List<RenderType> renderTypes) {
	}

	private final List<BlockEntry> entries = new ArrayList<>();
	private final RandomSource random = RandomSource.create();

	// zakres warstw (Y) renderowanych bloków
	private int minLayer = Integer.MIN_VALUE;
	private int maxLayer = Integer.MAX_VALUE;

	// Bufory dla odpowiednich render types; przebudowywane przy dirty
	private final Map<RenderType, VertexBuffer> buffers = new LinkedHashMap<>();

	// Flaga dirty — wymaga przebudowy buforów
	private boolean dirty = true;

	private boolean closed;

	@Nullable
	private BlockPos highlight;

	// render types w kolejności renderowania (nieprzezroczyste najpierw, translucent na końcu).
	private static final List<RenderType> RENDER_ORDER = List.of(
			RenderType.solid(),
			RenderType.cutoutMipped(),
			RenderType.cutout(),
			RenderType.translucent()
	);

	public StructureRenderer(StructureModel model) {
		this.model = model;
		this.level = new FakeStructureLevel(model);
		this.size = model.size();

		// Przygotuj bloki — bakedModel + modelData + render types.
		var minecraft = Minecraft.getInstance();
		var dispatcher = minecraft.getBlockRenderer();

		for (Map.Entry<BlockPos, BlockState> entry : model.blocks().entrySet()) {
			BlockState state = entry.getValue();
			// Renderuj tylko bloki o kształcie MODEL.
			if (state.getRenderShape() != RenderShape.MODEL) continue;

			var bakedModel = dispatcher.getBlockModel(state);
			ModelData modelData = bakedModel.getModelData(level, entry.getKey(), state, ModelData.EMPTY);
			List<RenderType> renderTypes = bakedModel.getRenderTypes(state, random, modelData).asList();
			entries.add(new BlockEntry(entry.getKey(), state, modelData, renderTypes));
		}
	}

	/**
	 * Renderuje strukturę (i opcjonalnie obrys podświetlonego bloku) w podanym miejscu GUI.
	 *
	 * @param pose  PoseStack GUI
	 * @param x     środek widoku X w GUI
	 * @param y     środek widoku Y w GUI
	 * @param scale skala struktury
	 * @param pitch obrót wokół osi X w stopniach
	 * @param yaw   obrót wokół osi Y w stopniach
	 */
	public void render(PoseStack pose, int x, int y, float scale, float pitch, float yaw) {
		if (closed) return;

		// Buffers are built lazily on the first render after a change.
		if (dirty) {
			rebuild();
		}

		// Przesunięcie na środek widoku, skalowanie (odwrócona oś Y GUI), obrót
		// i wycentrowanie struktury wokół jej środka.
		Matrix4f transform = new Matrix4f(pose.last().pose())
				.translate(x, y, 400F)
				.scale(scale, -scale, scale)
				.rotate(Axis.XP.rotationDegrees(pitch))
				.rotate(Axis.YP.rotationDegrees(yaw))
				.translate(-size.getX() / 2F, -size.getY() / 2F, -size.getZ() / 2F);

		Matrix4f modelView = new Matrix4f(RenderSystem.getModelViewMatrix()).mul(transform);
		Matrix4f projection = RenderSystem.getProjectionMatrix();

		RenderSystem.enableDepthTest();
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Rysuj bufory per render type
		for (var renderTypeEntry : buffers.entrySet()) {
			RenderType renderType = renderTypeEntry.getKey();
			renderType.setupRenderState();
			renderTypeEntry.getValue().bind();
			renderTypeEntry.getValue().drawWithShader(modelView, projection, RenderSystem.getShader());
			VertexBuffer.unbind();
			renderType.clearRenderState();
		}

		// Obrys podświetlonego bloku
		if (highlight != null && isLayerVisible(highlight)) {
			var bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
			pose.pushPose();
			pose.translate(x, y, 400D);
			pose.scale(scale, -scale, scale);
			pose.mulPose(Axis.XP.rotationDegrees(pitch));
			pose.mulPose(Axis.YP.rotationDegrees(yaw));
			pose.translate(-size.getX() / 2D, -size.getY() / 2D, -size.getZ() / 2D);
			var linesBuffer = bufferSource.getBuffer(RenderType.lines());
			var box = new AABB(
					highlight.getX(), highlight.getY(), highlight.getZ(),
					highlight.getX() + 1, highlight.getY() + 1, highlight.getZ() + 1
			).inflate(0.02);
			LevelRenderer.renderLineBox(pose, linesBuffer, box, 1.0F, 1.0F, 0.3F, 1.0F);
			bufferSource.endBatch(RenderType.lines());
			pose.popPose();
		}
	}

	private void rebuild() {
		// Cleared first, so the next render does not rebuild again.
		dirty = false;
		// Zamknij stare bufory
		buffers.values().forEach(VertexBuffer::close);
		buffers.clear();

		var dispatcher = Minecraft.getInstance().getBlockRenderer();

		PoseStack pose = new PoseStack();

		for (RenderType renderType : RENDER_ORDER) {
			// ByteBufferBuilder jako pamięć dla BufferBuildera — zwalniany przez try z zasobem
			try (ByteBufferBuilder allocator = new ByteBufferBuilder(renderType.bufferSize())) {
				var builder = new BufferBuilder(allocator, VertexFormat.Mode.QUADS, DefaultVertexFormat.BLOCK);

				for (BlockEntry entry : entries) {
					if (!isLayerVisible(entry.pos())) continue;
					// A block with several render types is emitted into several buffers.
					if (!entry.renderTypes().contains(renderType)) continue;
					pose.pushPose();
					pose.translate(entry.pos().getX(), entry.pos().getY(), entry.pos().getZ());
					dispatcher.renderBatched(
							entry.state(), entry.pos(), level, pose, builder,
							true, random, entry.modelData(), renderType
					);
					pose.popPose();
				}

				MeshData mesh = builder.build();
				// An empty type gets no buffer, so render simply skips it.
				if (mesh == null) continue;

				VertexBuffer vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
				vertexBuffer.bind();
				vertexBuffer.upload(mesh);
				VertexBuffer.unbind();
				buffers.put(renderType, vertexBuffer);
			}
		}
	}

	/** Zwraca przekątną bounding boxa struktury. */
	public float diagonal() {
		// Example: size 3x4x12 gives sqrt(9 + 16 + 144) = 13.
		return (float) Math.sqrt(size.distSqr(Vec3i.ZERO));
	}

	/**
	 * Ustawia zakres warstw renderowanych: bloki z {@code minLayer <= y <= maxLayer} są widoczne.
	 * {@link Integer#MIN_VALUE} / {@link Integer#MAX_VALUE} → brak zakresu (cała struktura).
	 */
	public void setLayerRange(int minLayer, int maxLayer) {
		// An unchanged range returns early and avoids a rebuild.
		if (minLayer == this.minLayer && maxLayer == this.maxLayer) return;
		this.minLayer = minLayer;
		this.maxLayer = maxLayer;
		// Keeps the fake level consistent with visibility, so the faces of a cut layer are drawn.
		this.level.setLayerRange(minLayer, maxLayer);
		this.dirty = true;
	}

	private boolean isLayerVisible(BlockPos pos) {
		return pos.getY() >= minLayer && pos.getY() <= maxLayer;
	}

	/** Ustawia podświetlony blok (null = brak obrysu). */
	public void setHighlight(@Nullable BlockPos pos) {
		this.highlight = pos;
	}

	/**
	 * Raycast: zwraca pozycję widocznego bloku struktury pod kursorem
	 * (parametry jak w {@link #render}) albo null.
	 */
	@Nullable
	public BlockPos pick(double mouseX, double mouseY, int x, int y, float scale, float pitch, float yaw) {
		// Odwrotność transformacji z render(), bez macierzy GUI.
		Matrix4f transform = new Matrix4f()
				.translate(x, y, 400F)
				.scale(scale, -scale, scale)
				.rotate(Axis.XP.rotationDegrees(pitch))
				.rotate(Axis.YP.rotationDegrees(yaw))
				.translate(-size.getX() / 2F, -size.getY() / 2F, -size.getZ() / 2F);
		transform.invert();

		// Promień przez kursor: dwa punkty o różnej głębokości w przestrzeni struktury.
		Vector4f nearPoint = transform.transform(new Vector4f((float) mouseX, (float) mouseY, 4000F, 1F));
		Vector4f farPoint = transform.transform(new Vector4f((float) mouseX, (float) mouseY, -2000F, 1F));
		float dx = farPoint.x() - nearPoint.x();
		float dy = farPoint.y() - nearPoint.y();
		float dz = farPoint.z() - nearPoint.z();
		float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Guards against a degenerate ray before normalising.
		if (len < 0.0001F) return null;
		dx /= len;
		dy /= len;
		dz /= len;
		// Przecięcie promienia z prostopadłościanem struktury [0, size] (metoda slabów).
		float[] origin = {nearPoint.x(), nearPoint.y(), nearPoint.z()};
		float[] dir = {dx, dy, dz};
		float[] dim = {size.getX(), size.getY(), size.getZ()};
		float tMin = 0F, tMax = len;
		for (int i = 0; i < 3; i++) {
			// A ray parallel to an axis misses unless its origin already lies inside that slab.
			if (Math.abs(dir[i]) < 1e-6F) {
				if (origin[i] < 0 || origin[i] > dim[i]) return null;
			} else {
				float t1 = (0 - origin[i]) / dir[i];
				float t2 = (dim[i] - origin[i]) / dir[i];
				tMin = Math.max(tMin, Math.min(t1, t2));
				tMax = Math.min(tMax, Math.max(t1, t2));
			}
		}
		// Empty interval: the ray never enters the structure's box.
		if (tMin > tMax) return null;
		// Krok 0.05 bloku między tMin a tMax; pierwszy widoczny blok struktury wygrywa.
		float stepLen = 0.05F;
		BlockPos lastPos = null;
		for (float t = tMin; t <= tMax; t += stepLen) {
			BlockPos pos = BlockPos.containing(nearPoint.x() + dx * t, nearPoint.y() + dy * t, nearPoint.z() + dz * t);
			// Skips repeated samples that fall in the same cell.
			if (pos.equals(lastPos)) continue;
			lastPos = pos;
			// Cells in hidden layers are passed through, so the ray can reach visible layers
			// behind them.
			if (!isLayerVisible(pos)) continue;
			// Matches any block in the model, including non-MODEL shapes that are not rendered.
			if (model.blocks().containsKey(pos)) {
				return pos;
			}
		}
		return null;
	}

	/** Stan bloku w strukturze na danej pozycji (null gdy takiego nie ma). */
	@Nullable
	public BlockState blockAt(BlockPos pos) {
		return model.blocks().get(pos);
	}

	@Override
	public void close() {
		// Idempotent; after closing, render returns immediately.
		if (closed) return;
		closed = true;
		buffers.values().forEach(VertexBuffer::close);
		buffers.clear();
	}
}
