/*
 * Draws a see-through ghost of the current structure model in the world at the after-particles
 * stage, with a yellowish outline around it in preview mode and reddish boxes around world blocks
 * that differ from the model. Each frame, onRenderLevelStage picks the origin, refreshEntries
 * caches per-block render data, the frame works out which model positions are hidden and which are
 * mismatches, and rebuildMesh runs only when the model, alpha, layer or hidden set differ from the
 * mesh fields. All state is static and shared across frames, so the draw code always uses the mesh
 * from the last rebuild.
 */
package lorvidex.mekamultivis.client.projection;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

import lorvidex.mekamultivis.MekaMultiVis;
import lorvidex.mekamultivis.client.render.FakeStructureLevel;
import lorvidex.mekamultivis.client.structure.StructureModel;

/**
 * Renderuje w swiecie polprzezroczysty fantom struktury, obrys podgladu oraz czerwone
 * ramki wokol blokow, ktore nie pasuja do struktury. Fantom jest budowany raz do
 * {@link VertexBuffer} z jednolitym kanalem alfa i przebudowywany tylko przy zmianie stanu.
 */
@EventBusSubscriber(modid = "mekamultivis", value = Dist.CLIENT)
public final class WorldProjectionRenderer {

	private WorldProjectionRenderer() {
	}

	/**
	 * Per-block render data computed once per model, so rebuilds do not query baked models again.
	 */
	private record BlockEntry(BlockPos pos, BlockState state, ModelData modelData,
			List<RenderType> renderTypes) {
	}

	private static final RandomSource RANDOM = RandomSource.create();
	/**
	 * Compared by identity, so a new model instance triggers a refresh even when its blocks are
	 * equal.
	 */
	@Nullable
	private static StructureModel cachedModel;
	@Nullable
	private static FakeStructureLevel cachedLevel;
	/**
	 * Holds only blocks whose render shape is MODEL.
	 */
	private static List<BlockEntry> entries = List.of();

	// Pre-zbudowana siatka (pozycje wzgledem poczatku modelu) + stan, przy ktorym byla
	// budowana. Przebudowa dzieje sie tylko przy zmianie stanu, nie co klatke.
	@Nullable
	private static VertexBuffer vertexBuffer;
	/**
	 * Set to null by refreshEntries to force the next rebuild.
	 */
	@Nullable
	private static StructureModel meshModel;
	private static Set<BlockPos> meshHidden = Set.of();
	private static int meshAlpha = -1;
	/**
	 * refreshEntries overwrites this with Integer.MIN_VALUE for each new model, so the layer
	 * checks in the frame never match a stale value.
	 */
	private static int meshLayer = -1;
	/**
	 * Stays true until a build yields vertices, and draw skips the buffer while it is true.
	 */
	private static boolean meshEmpty = true;

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
			return;
		}
		WorldProjectionManager manager = WorldProjectionManager.get();
		Minecraft minecraft = Minecraft.getInstance();
		StructureModel model = manager.rotatedModel();
		if (minecraft.level == null || minecraft.player == null || model == null
				|| !manager.isVisible()) {
			return;
		}
		// In preview mode the origin follows the current target, and world blocks are not
		// compared.
		boolean preview = !manager.isAnchored();
		BlockPos origin;
		if (preview) {
			// Podglad nie jest rysowany, gdy otwarte jest GUI.
			if (minecraft.screen != null) {
				return;
			}
			origin = manager.originFor(WorldProjectionManager.currentTarget(minecraft));
		} else {
			// Hologram zakotwiczony jest widoczny tylko w wymiarze, w ktorym go zakotwiczono.
			if (!minecraft.level.dimension().equals(manager.anchorDimension())) {
				return;
			}
			origin = manager.originFor(manager.anchor());
		}
		// Must run before the layer-range step, because it replaces cachedLevel for a new model.
		refreshEntries(minecraft, model);

		int layer = manager.layer();
		// Falszywy swiat zwraca powietrze poza wybrana warstwa (-1 = cala struktura).
		if (layer != meshLayer && cachedLevel != null) {
			if (layer == WorldProjectionManager.ALL_LAYERS) {
				cachedLevel.setLayerRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
			} else {
				cachedLevel.setLayerRange(layer, layer);
			}
		}
		Set<BlockPos> hidden = new HashSet<>();
		List<AABB> mismatches = new ArrayList<>();
		// A position is hidden when it lies outside the chosen layer, or in anchored mode when the
		// world already has a solid block there.
		for (BlockEntry entry : entries) {
			if (layer != WorldProjectionManager.ALL_LAYERS && entry.pos().getY() != layer) {
				hidden.add(entry.pos());
				continue;
			}
			if (!preview) {
				BlockPos worldPos = origin.offset(entry.pos());
				BlockState worldState = minecraft.level.getBlockState(worldPos);
				// air i wymienialne bloki (trawa, roslinnosc) nie sa przeszkoda.
				if (!worldState.isAir() && !worldState.canBeReplaced()) {
					hidden.add(entry.pos());
					// Inny blok niz oczekiwany w strukturze jest podswietlany na czerwono.
					if (!worldState.is(entry.state().getBlock())) {
						// Growing the box by 0.01 keeps the lines just outside the block faces.
						mismatches.add(new AABB(worldPos).inflate(0.01));
					}
				}
			}
		}

		float opacity = MekaMultiVis.MekaMultiVisConfig.GHOST_OPACITY.get().floatValue();
		// Truncating cast, for example opacity 0.4 gives 102 and 0.5 gives 127.
		int alpha = (int) (opacity * 255.0F);
		// The hidden set is compared by content, so placing one matching block in the world
		// changes it and causes one rebuild.
		if (model != meshModel || alpha != meshAlpha
				|| layer != meshLayer || !hidden.equals(meshHidden)) {
			meshLayer = layer;
			rebuildMesh(minecraft, model, hidden, alpha);
		}

		draw(event, minecraft, model, origin, preview, mismatches);
	}

	private static void draw(RenderLevelStageEvent event, Minecraft minecraft, StructureModel model,
			BlockPos origin, boolean preview, List<AABB> mismatches) {
		PoseStack pose = event.getPoseStack();
		Vec3 camera = event.getCamera().getPosition();

		// Macierz widoku * poza zdarzenia * przesuniecie poczatku struktury wzgledem kamery.
		if (!meshEmpty && vertexBuffer != null) {
			// Mesh vertices are relative to the model origin, so only the small
			// origin-minus-camera offset is turned into floats.
			Matrix4f modelView = new Matrix4f(RenderSystem.getModelViewMatrix()).mul(pose.last().pose())
					.translate((float) (origin.getX() - camera.x), (float) (origin.getY() - camera.y),
							(float) (origin.getZ() - camera.z));

			// Stan renderowania (shader, glebia, przezroczystosc) pochodzi z RenderType.translucent().
			RenderType renderType = RenderType.translucent();
			// Sets the translucent shader, depth and blend state, which RenderSystem.getShader
			// then returns for the draw.
			renderType.setupRenderState();
			vertexBuffer.bind();
			vertexBuffer.drawWithShader(modelView, RenderSystem.getProjectionMatrix(),
					RenderSystem.getShader());
			VertexBuffer.unbind();
			renderType.clearRenderState();
		}

		if (preview || !mismatches.isEmpty()) {
			MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
			VertexConsumer lines = buffers.getBuffer(RenderType.lines());
			pose.pushPose();
			// The boxes are in world coordinates, so the pose is shifted by the negative camera
			// position.
			pose.translate(-camera.x, -camera.y, -camera.z);
			if (preview) {
				Vec3i size = model.size();
				// Spans from the origin to origin plus model size, a box of whole blocks.
				AABB bounds = new AABB(origin.getX(), origin.getY(), origin.getZ(),
						origin.getX() + size.getX(), origin.getY() + size.getY(),
						origin.getZ() + size.getZ()).inflate(0.01);
				LevelRenderer.renderLineBox(pose, lines, bounds, 1.0F, 0.9F, 0.3F, 1.0F);
			}
			for (AABB box : mismatches) {
				LevelRenderer.renderLineBox(pose, lines, box, 1.0F, 0.25F, 0.25F, 1.0F);
			}
			// Flushes the lines at once, while the shifted pose is still pushed.
			buffers.endBatch(RenderType.lines());
			pose.popPose();
		}
	}

	/** Buduje ksztalt fantomu do {@link #vertexBuffer} wzgledem poczatku struktury, z jednolitym
	 * kanalem alfa. Ukryte pozycje sa pomijane. */
	private static void rebuildMesh(Minecraft minecraft, StructureModel model, Set<BlockPos> hidden,
			int alpha) {
		meshModel = model;
		// A copy, so the caller's per-frame set can change without affecting the next comparison.
		meshHidden = Set.copyOf(hidden);
		meshAlpha = alpha;
		// Created once and reused, and each upload replaces its contents.
		if (vertexBuffer == null) {
			vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
		}
		BlockRenderDispatcher dispatcher = minecraft.getBlockRenderer();
		PoseStack pose = new PoseStack();
		// Wszystkie render type'y blokow trafiaja do jednego bufora rysowanego jako translucent.
		try (ByteBufferBuilder bytes = new ByteBufferBuilder(RenderType.translucent().bufferSize())) {
			BufferBuilder builder = new BufferBuilder(bytes, VertexFormat.Mode.QUADS,
					DefaultVertexFormat.BLOCK);
			VertexConsumer ghost = new GhostVertexConsumer(builder, alpha);
			for (BlockEntry entry : entries) {
				if (hidden.contains(entry.pos())) {
					continue;
				}
				pose.pushPose();
				pose.translate(entry.pos().getX(), entry.pos().getY(), entry.pos().getZ());
				for (RenderType renderType : entry.renderTypes()) {
					// All render types of a block go through the same ghost consumer with one
					// alpha, and cachedLevel supplies neighbours for culling and tint.
					dispatcher.renderBatched(entry.state(), entry.pos(), cachedLevel, pose, ghost,
							true, RANDOM, entry.modelData(), renderType);
				}
				pose.popPose();
			}
			MeshData mesh = builder.build();
			// build returns null when no vertex was written, for example when every position is
			// hidden, and then the buffer's older upload is not drawn.
			meshEmpty = mesh == null;
			if (mesh != null) {
				vertexBuffer.bind();
				vertexBuffer.upload(mesh);
				VertexBuffer.unbind();
			}
		}
	}

	/** Buduje liste wejsc (BlockState + modelData + render types) raz na zmiane modelu
	 * i wymusza przebudowe siatki. */
	private static void refreshEntries(Minecraft minecraft, StructureModel model) {
		if (model == cachedModel) {
			return;
		}
		cachedModel = model;
		cachedLevel = new FakeStructureLevel(model);
		// Together with the next line, this makes the next frame rebuild the mesh and reapply the
		// layer range for the new level.
		meshModel = null; // wymus przebudowe siatki/warstwy dla nowej struktury
		meshLayer = Integer.MIN_VALUE;
		BlockRenderDispatcher dispatcher = minecraft.getBlockRenderer();
		List<BlockEntry> list = new ArrayList<>();
		for (Map.Entry<BlockPos, BlockState> entry : model.blocks().entrySet()) {
			BlockState state = entry.getValue();
			if (state.getRenderShape() != RenderShape.MODEL) {
				continue;
			}
			BakedModel bakedModel = dispatcher.getBlockModel(state);
			// Model data is queried against the fake level, not the client world.
			ModelData modelData = bakedModel.getModelData(cachedLevel, entry.getKey(), state,
					ModelData.EMPTY);
			List<RenderType> renderTypes = bakedModel.getRenderTypes(state, RANDOM, modelData)
					.asList();
			list.add(new BlockEntry(entry.getKey(), state, modelData, renderTypes));
		}
		entries = list;
	}
}
