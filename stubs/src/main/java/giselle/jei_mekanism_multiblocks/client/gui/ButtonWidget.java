// Stand-in for JEMM's ButtonWidget: a button that calls its press handlers and shows a tooltip.
package giselle.jei_mekanism_multiblocks.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class ButtonWidget extends AbstractWidget {
    private final List<Consumer<ButtonWidget>> pressHandlers = new ArrayList<>();

    public ButtonWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setTooltipMessage(Component message) {
        setTooltip(Tooltip.create(message));
    }

    public void addPressHandler(Consumer<ButtonWidget> handler) {
        pressHandlers.add(handler);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        pressHandlers.forEach(handler -> handler.accept(this));
    }
}
