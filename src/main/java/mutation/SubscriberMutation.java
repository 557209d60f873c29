/*
 * Builds and decodes one GraphQL mutation that sends a school number, a subscriber input and a
 * preferences input together, then reads back the saved subscriber record and the saved
 * preferences. The constructor or the Builder checks the three values for null and packs them into
 * Variables. Variables exposes them as an ordered name map and writes them through an
 * InputFieldWriter. On the response side, parse hands the source and this operation to the library
 * parser, and the Data.Mapper from responseFieldMapper reads the two root fields. Each nested
 * class pairs a static $responseFields array with a marshaller and a Mapper that index that array
 * by the same positions.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forEnum;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.Brand;
import type.Category;
import type.CustomType;
import type.Sport;
import type.SubscriberInput;
import type.SubscriberPreferencesInput;
import type.UserType;

public final class SubscriberMutation implements Mutation<SubscriberMutation.Data, SubscriberMutation.Data, SubscriberMutation.Variables> {
  /**
   * Constant identifier handed out unchanged by operationId; nothing in this class derives it from
   * QUERY_DOCUMENT, so the two are kept in step only by hand.
   */
  public static final String OPERATION_ID =
      "936ef4523593b90007ed3e650ac3153bcad986ddd1565e3e2489b42180a27d10";

  /**
   * Minified once, when the class loads, and shared by every instance. It declares three non-null
   * variables and selects two root fields. Each selection set lists its fields in the same order
   * as the matching $responseFields array, for example __typename, subscriberKey, schoolNumber and
   * so on in Subscriber1, so the text and the Java mappers describe the same shape.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Subscriber($schoolNumber: String!, $subscriber: SubscriberInput!, $preferences: SubscriberPreferencesInput!) {\n"
        + "  subscriber(schoolNumber: $schoolNumber, subscriber: $subscriber) {\n"
        + "    __typename\n"
        + "    subscriber {\n"
        + "      __typename\n"
        + "      subscriberKey\n"
        + "      schoolNumber\n"
        + "      firstName\n"
        + "      lastName\n"
        + "      userType\n"
        + "      gradYear\n"
        + "      birthdate\n"
        + "      school {\n"
        + "        __typename\n"
        + "        _id\n"
        + "        title\n"
        + "        titleShort\n"
        + "        schoolNumber\n"
        + "        theme {\n"
        + "          __typename\n"
        + "          primaryColorHex\n"
        + "          logoUrl\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "  preferences(schoolNumber: $schoolNumber, preferences: $preferences) {\n"
        + "    __typename\n"
        + "    preferences {\n"
        + "      __typename\n"
        + "      sports\n"
        + "      brands\n"
        + "      categories\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Single shared instance that name() returns; the string matches the operation name written
   * after the mutation keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Subscriber";
    }
  };

  /**
   * The only per-instance state, set once in the constructor and never replaced, so an instance
   * always sends the same three values.
   */
  private final SubscriberMutation.Variables variables;

  /**
   * Each argument is checked before Variables is built, because the Variables constructor does no
   * null checks of its own; a null argument fails here with the message naming that parameter.
   */
  public SubscriberMutation(@NotNull String schoolNumber, @NotNull SubscriberInput subscriber, @NotNull SubscriberPreferencesInput preferences) {
    checkNotNull(schoolNumber, "schoolNumber == null");
    checkNotNull(subscriber, "subscriber == null");
    checkNotNull(preferences, "preferences == null");
    variables = new SubscriberMutation.Variables(schoolNumber, subscriber, preferences);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data is both the raw and the wrapped type of this operation, so the parsed value is passed
   * through as is.
   */
  @Override
  public SubscriberMutation.Data wrapData(SubscriberMutation.Data data) {
    return data;
  }

  @Override
  public SubscriberMutation.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper is created on each call; it builds its own tree of child mappers down to
   * Theme and Preferences1, so separate parses share no mapper objects.
   */
  @Override
  public ResponseFieldMapper<SubscriberMutation.Data> responseFieldMapper() {
    return new SubscriberMutation.Data.Mapper();
  }

  /**
   * The Builder constructor is package-private, so code outside this package reaches a Builder
   * only through this method.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The library parser receives this operation, from which it can take the document and the
   * response mapper; the adapters decide how custom scalars such as School._id, declared as
   * CustomType.ID, are turned into Java values.
   */
  @Override
  public com.apollographql.apollo.api.Response<SubscriberMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<SubscriberMutation.Data> parse(okio.BufferedSource source) throws IOException {
    // Convenience overload that parses with the library's DEFAULT scalar adapters instead of
    // caller-supplied ones.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Collects the three variables one at a time. Fields start as null, setters accept any value
   * including null and overwrite earlier calls, so setting schoolNumber twice keeps only the
   * second value. Nothing is checked until build.
   */
  public static final class Builder {
    private String schoolNumber;

    private SubscriberInput subscriber;

    private SubscriberPreferencesInput preferences;

    Builder() {
    }

    public Builder schoolNumber(String schoolNumber) {
      this.schoolNumber = schoolNumber;
      return this;
    }

    public Builder subscriber(SubscriberInput subscriber) {
      this.subscriber = subscriber;
      return this;
    }

    public Builder preferences(SubscriberPreferencesInput preferences) {
      this.preferences = preferences;
      return this;
    }

    /**
     * Checking here reports a missing setter call by field name at build time; the constructor
     * then repeats the same checks, which pass because they see the same values.
     */
    public SubscriberMutation build() {
      checkNotNull(schoolNumber, "schoolNumber == null");
      checkNotNull(subscriber, "subscriber == null");
      checkNotNull(preferences, "preferences == null");
      return new SubscriberMutation(schoolNumber, subscriber, preferences);
    }
  }

  /**
   * Holds the request variables both as typed fields for Java callers and as an ordered map keyed
   * by the GraphQL variable names used in QUERY_DOCUMENT.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String schoolNumber;

    private final @NotNull SubscriberInput subscriber;

    private final @NotNull SubscriberPreferencesInput preferences;

    /**
     * LinkedHashMap keeps insertion order, so iteration yields schoolNumber, subscriber,
     * preferences in that order. Being transient, the map is left out of Java serialization of
     * this object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private and unchecked: each value is stored both in its field and in valueMap under
     * the same name as the $-variable in the query, and callers in this file check for null before
     * reaching here.
     */
    Variables(@NotNull String schoolNumber, @NotNull SubscriberInput subscriber, @NotNull SubscriberPreferencesInput preferences) {
      this.schoolNumber = schoolNumber;
      this.valueMap.put("schoolNumber", schoolNumber);
      this.subscriber = subscriber;
      this.valueMap.put("subscriber", subscriber);
      this.preferences = preferences;
      this.valueMap.put("preferences", preferences);
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull SubscriberInput subscriber() {
      return this.subscriber;
    }

    public @NotNull SubscriberPreferencesInput preferences() {
      return this.preferences;
    }

    /**
     * Returns a read-only view over the backing map rather than the map itself, so callers cannot
     * add or remove variables; the backing map is filled only in the constructor.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables under the names the query declares. The two input objects are written
     * through their own marshallers, so how a SubscriberInput or SubscriberPreferencesInput is
     * laid out on the wire is decided by those types, not here.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("schoolNumber", schoolNumber);
          writer.writeObject("subscriber", subscriber.marshaller());
          writer.writeObject("preferences", preferences.marshaller());
        }
      };
    }
  }

  /**
   * Root of the response tree, holding the two root fields the mutation selects; both may be null.
   */
  public static class Data implements Operation.Data {
    /**
     * Both root fields are optional objects. Their argument maps give each argument as a reference
     * of kind Variable with a variableName, such as schoolNumber, instead of a literal value, so
     * arguments are resolved against Variables rather than fixed here. Index 0 is subscriber and
     * index 1 is preferences in both the marshaller and the Mapper.
     */
    static final ResponseField[] $responseFields = {
      forObject("subscriber", "subscriber", new UnmodifiableMapBuilder<String, Object>(2)
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
        .put("subscriber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "subscriber")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList()),
      forObject("preferences", "preferences", new UnmodifiableMapBuilder<String, Object>(2)
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
        .put("preferences", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "preferences")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Subscriber subscriber;

    final @Nullable Preferences preferences;

    /**
     * Accepts null for either field without checks, matching the optional flags in
     * $responseFields.
     */
    public Data(@Nullable Subscriber subscriber, @Nullable Preferences preferences) {
      this.subscriber = subscriber;
      this.preferences = preferences;
    }

    public @Nullable Subscriber subscriber() {
      return this.subscriber;
    }

    public @Nullable Preferences preferences() {
      return this.preferences;
    }

    /**
     * An absent child is written as null for its field rather than skipped, so with subscriber
     * null the first call becomes writeObject on field 0 with a null marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], subscriber != null ? subscriber.marshaller() : null);
          writer.writeObject($responseFields[1], preferences != null ? preferences.marshaller() : null);
        }
      };
    }

    /**
     * Holds one mapper per child type, created with this Mapper and reused for every read it
     * performs.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Subscriber.Mapper subscriberFieldMapper = new Subscriber.Mapper();

      final Preferences.Mapper preferencesFieldMapper = new Preferences.Mapper();

      /**
       * Reads subscriber before preferences in array order, handing each nested object to its
       * child mapper through an ObjectReader; whatever the reader returns, null included, goes
       * straight into Data.
       */
      @Override
      public Data map(ResponseReader reader) {
        final Subscriber subscriber = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Subscriber>() {
          @Override
          public Subscriber read(ResponseReader reader) {
            return subscriberFieldMapper.map(reader);
          }
        });
        final Preferences preferences = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Preferences>() {
          @Override
          public Preferences read(ResponseReader reader) {
            return preferencesFieldMapper.map(reader);
          }
        });
        return new Data(subscriber, preferences);
      }
    }
  }

  /**
   * Payload of the subscriber root field: the GraphQL type name plus an optional inner subscriber
   * record held as Subscriber1.
   */
  public static class Subscriber {
    /**
     * The fourth argument is the optional flag: __typename is required and the inner subscriber is
     * optional, which matches the checkNotNull call and the Nullable field below.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("subscriber", "subscriber", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Subscriber1 subscriber;

    /**
     * __typename must be present; a response missing it makes construction fail here rather than
     * produce a partial object.
     */
    public Subscriber(@NotNull String __typename, @Nullable Subscriber1 subscriber) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.subscriber = subscriber;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Subscriber1 subscriber() {
      return this.subscriber;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], subscriber != null ? subscriber.marshaller() : null);
        }
      };
    }

    /**
     * The Subscriber1 mapper is created once per Subscriber.Mapper and reused for each inner
     * record it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Subscriber> {
      final Subscriber1.Mapper subscriber1FieldMapper = new Subscriber1.Mapper();

      @Override
      public Subscriber map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Subscriber1 subscriber = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Subscriber1>() {
          @Override
          public Subscriber1 read(ResponseReader reader) {
            return subscriber1FieldMapper.map(reader);
          }
        });
        return new Subscriber(__typename, subscriber);
      }
    }
  }

  /**
   * The subscriber record returned by the mutation: name, school number, optional key, type,
   * graduation year and birthdate, and a required school.
   */
  public static class Subscriber1 {
    /**
     * Optional flags follow the Java nullability: subscriberKey, userType, gradYear and birthdate
     * are optional and the other five fields are required. Indices 0 to 8 are used positionally by
     * both the marshaller and the Mapper, so inserting a field means shifting every later index in
     * both places.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("subscriberKey", "subscriberKey", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("firstName", "firstName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("lastName", "lastName", null, false, Collections.<ResponseField.Condition>emptyList()),
      forEnum("userType", "userType", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("gradYear", "gradYear", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("birthdate", "birthdate", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("school", "school", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String subscriberKey;

    final @NotNull String schoolNumber;

    final @NotNull String firstName;

    final @NotNull String lastName;

    final @Nullable UserType userType;

    final @Nullable Integer gradYear;

    final @Nullable String birthdate;

    final @NotNull School school;

    /**
     * Only the five required fields are checked; optional ones are stored as given, null included.
     */
    public Subscriber1(@NotNull String __typename, @Nullable String subscriberKey, @NotNull String schoolNumber, @NotNull String firstName, @NotNull String lastName, @Nullable UserType userType, @Nullable Integer gradYear, @Nullable String birthdate, @NotNull School school) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.subscriberKey = subscriberKey;
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.firstName = checkNotNull(firstName, "firstName == null");
      this.lastName = checkNotNull(lastName, "lastName == null");
      this.userType = userType;
      this.gradYear = gradYear;
      this.birthdate = birthdate;
      this.school = checkNotNull(school, "school == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String subscriberKey() {
      return this.subscriberKey;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull String firstName() {
      return this.firstName;
    }

    public @NotNull String lastName() {
      return this.lastName;
    }

    public @Nullable UserType userType() {
      return this.userType;
    }

    public @Nullable Integer gradYear() {
      return this.gradYear;
    }

    public @Nullable String birthdate() {
      return this.birthdate;
    }

    public @NotNull School school() {
      return this.school;
    }

    /**
     * Writes the nine fields in array order. userType travels as its raw string and gradYear as an
     * int. school is required, so its marshaller is called without a null guard.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], subscriberKey);
          writer.writeString($responseFields[2], schoolNumber);
          writer.writeString($responseFields[3], firstName);
          writer.writeString($responseFields[4], lastName);
          // An enum is written as its rawValue string; when userType is null the ternary passes
          // null, so the field is written as null instead of calling rawValue on it.
          writer.writeString($responseFields[5], userType != null ? userType.rawValue() : null);
          writer.writeInt($responseFields[6], gradYear);
          writer.writeString($responseFields[7], birthdate);
          writer.writeObject($responseFields[8], school.marshaller());
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Subscriber1> {
      /**
       * One School mapper is created per Subscriber1.Mapper and reused for every school it reads.
       */
      final School.Mapper schoolFieldMapper = new School.Mapper();

      @Override
      public Subscriber1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String subscriberKey = reader.readString($responseFields[1]);
        final String schoolNumber = reader.readString($responseFields[2]);
        final String firstName = reader.readString($responseFields[3]);
        final String lastName = reader.readString($responseFields[4]);
        // The enum arrives as a plain string and is converted on the next line.
        final String userTypeRaw = reader.readString($responseFields[5]);
        // A null raw value stays null without calling safeValueOf; any non-null string, for
        // example a type unknown to this client, is passed to UserType.safeValueOf to decide the
        // result.
        final UserType userType = userTypeRaw != null ? UserType.safeValueOf(userTypeRaw) : null;
        // Read as a boxed Integer so that an absent graduation year stays null instead of becoming
        // 0.
        final Integer gradYear = reader.readInt($responseFields[6]);
        final String birthdate = reader.readString($responseFields[7]);
        // School is required, so if the reader hands back null here the Subscriber1 constructor
        // rejects it.
        final School school = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<School>() {
          @Override
          public School read(ResponseReader reader) {
            return schoolFieldMapper.map(reader);
          }
        });
        return new Subscriber1(__typename, subscriberKey, schoolNumber, firstName, lastName, userType, gradYear, birthdate, school);
      }
    }
  }

  /**
   * The school attached to the subscriber, with ids, titles, a school number and a required theme.
   */
  public static class School {
    /**
     * _id is declared with forCustomType and CustomType.ID, so its value goes through the scalar
     * adapters given to parse instead of plain string reading; every other field here is required.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("titleShort", "titleShort", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("schoolNumber", "schoolNumber", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("theme", "theme", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @NotNull String title;

    final @NotNull String titleShort;

    final @NotNull String schoolNumber;

    final @NotNull Theme theme;

    /**
     * All six fields are required, so any null from the mapper fails construction with the field's
     * name.
     */
    public School(@NotNull String __typename, @NotNull String _id, @NotNull String title, @NotNull String titleShort, @NotNull String schoolNumber, @NotNull Theme theme) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.title = checkNotNull(title, "title == null");
      this.titleShort = checkNotNull(titleShort, "titleShort == null");
      this.schoolNumber = checkNotNull(schoolNumber, "schoolNumber == null");
      this.theme = checkNotNull(theme, "theme == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @NotNull String title() {
      return this.title;
    }

    public @NotNull String titleShort() {
      return this.titleShort;
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull Theme theme() {
      return this.theme;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeCustom needs a CustomTypeField, and the cast holds only because index 1 was
          // created with forCustomType; moving that entry to another index would make the cast
          // fail.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], _id);
          writer.writeString($responseFields[2], title);
          writer.writeString($responseFields[3], titleShort);
          writer.writeString($responseFields[4], schoolNumber);
          writer.writeObject($responseFields[5], theme.marshaller());
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<School> {
      /**
       * Theme is a leaf type, so this single child mapper is all School.Mapper needs.
       */
      final Theme.Mapper themeFieldMapper = new Theme.Mapper();

      @Override
      public School map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same positional cast as in the marshaller; the adapted value of the ID scalar is taken
        // as a String here.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String titleShort = reader.readString($responseFields[3]);
        final String schoolNumber = reader.readString($responseFields[4]);
        final Theme theme = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<Theme>() {
          @Override
          public Theme read(ResponseReader reader) {
            return themeFieldMapper.map(reader);
          }
        });
        return new School(__typename, _id, title, titleShort, schoolNumber, theme);
      }
    }
  }

  /**
   * Visual theme of a school: a required primary color string and an optional logo URL.
   */
  public static class Theme {
    /**
     * logoUrl is the only optional field; __typename and primaryColorHex are required and checked
     * in the constructor.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("primaryColorHex", "primaryColorHex", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String primaryColorHex;

    final @Nullable String logoUrl;

    public Theme(@NotNull String __typename, @NotNull String primaryColorHex, @Nullable String logoUrl) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.primaryColorHex = checkNotNull(primaryColorHex, "primaryColorHex == null");
      this.logoUrl = logoUrl;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String primaryColorHex() {
      return this.primaryColorHex;
    }

    public @Nullable String logoUrl() {
      return this.logoUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], primaryColorHex);
          writer.writeString($responseFields[2], logoUrl);
        }
      };
    }

    /**
     * Has no child mappers because Theme holds only scalar fields.
     */
    public static final class Mapper implements ResponseFieldMapper<Theme> {
      @Override
      public Theme map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String primaryColorHex = reader.readString($responseFields[1]);
        final String logoUrl = reader.readString($responseFields[2]);
        return new Theme(__typename, primaryColorHex, logoUrl);
      }
    }
  }

  /**
   * Payload of the preferences root field: the type name plus an optional inner Preferences1
   * record.
   */
  public static class Preferences {
    /**
     * __typename is required while the inner preferences object is optional, matching the Nullable
     * field and the constructor checks.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("preferences", "preferences", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Preferences1 preferences;

    public Preferences(@NotNull String __typename, @Nullable Preferences1 preferences) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.preferences = preferences;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Preferences1 preferences() {
      return this.preferences;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null inner record is written as a null object field rather than left out of the
          // output.
          writer.writeObject($responseFields[1], preferences != null ? preferences.marshaller() : null);
        }
      };
    }

    /**
     * The Preferences1 mapper is created once here and reused for every inner record this Mapper
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<Preferences> {
      final Preferences1.Mapper preferences1FieldMapper = new Preferences1.Mapper();

      @Override
      public Preferences map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Preferences1 preferences = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Preferences1>() {
          @Override
          public Preferences1 read(ResponseReader reader) {
            return preferences1FieldMapper.map(reader);
          }
        });
        return new Preferences(__typename, preferences);
      }
    }
  }

  /**
   * The saved preference lists; each list is required, and its items are enum values that travel
   * as strings.
   */
  public static class Preferences1 {
    /**
     * All three lists are marked required, which the constructor enforces with checkNotNull; an
     * empty list is still allowed because only null is rejected.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("sports", "sports", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("brands", "brands", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("categories", "categories", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Sport> sports;

    final @NotNull List<Brand> brands;

    final @NotNull List<Category> categories;

    /**
     * The lists are stored as passed, not copied, so later changes made by whoever built them show
     * through the getters.
     */
    public Preferences1(@NotNull String __typename, @NotNull List<Sport> sports, @NotNull List<Brand> brands, @NotNull List<Category> categories) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.sports = checkNotNull(sports, "sports == null");
      this.brands = checkNotNull(brands, "brands == null");
      this.categories = checkNotNull(categories, "categories == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Sport> sports() {
      return this.sports;
    }

    public @NotNull List<Brand> brands() {
      return this.brands;
    }

    public @NotNull List<Category> categories() {
      return this.categories;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each list is written item by item in its stored order as raw strings; a sports list of
          // two values yields two writeString calls carrying each item's rawValue in turn. The
          // brands and categories lists below follow the same pattern.
          writer.writeList($responseFields[1], sports, new ResponseWriter.ListWriter<Sport>() {
            @Override
            public void write(List<Sport> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Sport item : items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
          writer.writeList($responseFields[2], brands, new ResponseWriter.ListWriter<Brand>() {
            @Override
            public void write(List<Brand> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Brand item : items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
          writer.writeList($responseFields[3], categories, new ResponseWriter.ListWriter<Category>() {
            @Override
            public void write(List<Category> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Category item : items) {
                listItemWriter.writeString(item.rawValue());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Preferences1> {
      @Override
      public Preferences1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readList calls this reader once for each list item and collects the results, so the list
        // keeps the response's order; each string is handed to Sport.safeValueOf to produce the
        // enum, and brands and categories below are converted the same way.
        final List<Sport> sports = reader.readList($responseFields[1], new ResponseReader.ListReader<Sport>() {
          @Override
          public Sport read(ResponseReader.ListItemReader listItemReader) {
            return Sport.safeValueOf(listItemReader.readString());
          }
        });
        final List<Brand> brands = reader.readList($responseFields[2], new ResponseReader.ListReader<Brand>() {
          @Override
          public Brand read(ResponseReader.ListItemReader listItemReader) {
            return Brand.safeValueOf(listItemReader.readString());
          }
        });
        final List<Category> categories = reader.readList($responseFields[3], new ResponseReader.ListReader<Category>() {
          @Override
          public Category read(ResponseReader.ListItemReader listItemReader) {
            return Category.safeValueOf(listItemReader.readString());
          }
        });
        // If the reader returns null for any list, construction fails here because every list is
        // required.
        return new Preferences1(__typename, sports, brands, categories);
      }
    }
  }
}
