/*
 * Describes a device to register: a required id and platform plus optional sns and app values,
 * written out as GraphQL input fields. The Builder starts the optional fields as absent and
 * build() rejects a missing id or platform, so each built object holds non-null fields and
 * non-null Input wrappers. marshal() always writes deviceId and platform, and writes sns or app
 * only when its wrapper is defined, emitting the enum's raw string or an explicit null. equals and
 * hashCode compare the wrappers themselves, not just their values.
 */
package type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

/**
 * device insertion info
 */
public final class DeviceInput implements InputType {
  private final Object deviceId;

  private final DevicePlatform platform;

  /**
   * Absent means the field is left out of the request; defined with a null value means null is
   * sent.
   */
  private final Input<DeviceSns> sns;

  private final Input<DeviceApp> app;

  private volatile transient int $hashCode;

  private volatile transient boolean $hashCodeMemoized;

  DeviceInput(Object deviceId, DevicePlatform platform, Input<DeviceSns> sns,
      Input<DeviceApp> app) {
    this.deviceId = deviceId;
    this.platform = platform;
    this.sns = sns;
    this.app = app;
  }

  /**
   * unique device ID
   */
  public Object deviceId() {
    return this.deviceId;
  }

  /**
   * device platform
   */
  public DevicePlatform platform() {
    return this.platform;
  }

  /**
   * Returns null both when sns was never set and when it was set to null; only the wrapper, which
   * this accessor hides, tells these apart.
   */
  public DeviceSns sns() {
    return this.sns.value;
  }

  /**
   * device app name
   */
  public DeviceApp app() {
    return this.app.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("deviceId", CustomType.CONSTRAINTSTRING, deviceId);
        // platform is non-null after build(), so rawValue() is called without the null check used
        // for sns and app below.
        writer.writeString("platform", platform.rawValue());
        if (sns.defined) {
          writer.writeString("sns", sns.value!=null ? sns.value.rawValue() : null);
        }
        if (app.defined) {
          writer.writeString("app", app.value!=null ? app.value.rawValue() : null);
        }
      }
    };
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      int h$ = 1;
      h$ *= 1000003;
      h$ ^= deviceId.hashCode();
      h$ *= 1000003;
      h$ ^= platform.hashCode();
      h$ *= 1000003;
      h$ ^= sns.hashCode();
      h$ *= 1000003;
      h$ ^= app.hashCode();
      $hashCode = h$;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceInput) {
      DeviceInput that = (DeviceInput) o;
      return this.deviceId.equals(that.deviceId)
       && this.platform.equals(that.platform)
       && this.sns.equals(that.sns)
       && this.app.equals(that.app);
    }
    return false;
  }

  public static final class Builder {
    private Object deviceId;

    private DevicePlatform platform;

    private Input<DeviceSns> sns = Input.absent();

    private Input<DeviceApp> app = Input.absent();

    Builder() {
    }

    public Builder deviceId(Object deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder platform(DevicePlatform platform) {
      this.platform = platform;
      return this;
    }

    /**
     * A null argument still marks sns as defined, so marshal() sends an explicit null rather than
     * leaving the field out.
     */
    public Builder sns(DeviceSns sns) {
      this.sns = Input.<DeviceSns>fromNullable(sns);
      return this;
    }

    public Builder app(DeviceApp app) {
      this.app = Input.<DeviceApp>fromNullable(app);
      return this;
    }

    /**
     * Accepts a prebuilt wrapper, such as Input.absent() to clear an earlier value; a null wrapper
     * is rejected.
     */
    public Builder snsInput(Input<DeviceSns> sns) {
      this.sns = Utils.<Input<DeviceSns>>checkNotNull(sns, "sns == null");
      return this;
    }

    public Builder appInput(Input<DeviceApp> app) {
      this.app = Utils.<Input<DeviceApp>>checkNotNull(app, "app == null");
      return this;
    }

    public DeviceInput build() {
      Utils.checkNotNull(deviceId, "deviceId == null");
      Utils.checkNotNull(platform, "platform == null");
      return new DeviceInput(deviceId, platform, sns, app);
    }
  }
}
